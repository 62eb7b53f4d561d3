/*
 * Level-select menu that holds the open and lock icons set by GameScreen and adds two tap zones on
 * its right edge that call selectTop and selectBottom.
 */
package vellania;

import javax.microedition.lcdui.Graphics;

import unnamed.BaseMenu;
import unnamed.Component;

public final class LevelMenu extends BaseMenu {
    Component openIcon;
    Component lockIcon;

    public LevelMenu(String name) {
        super(name);
    }
    
    public  void pointerPressed(int x, int y) { 
        super.pointerPressed(x, y);
        
        // Taps in the right quarter choose by half: e.g. width 240 needs x above 180; a tap
        // exactly at height/2 hits neither.
        if(x > (3*width)/4 && y < height/2) {      
           selectTop();
        } 
        if( x > (3*width)/4 && y > height/2) {            
           selectBottom();
        }
        }
    
    public void pointerDragged(int x, int y) { 
        super.pointerDragged(x, y);
    }  
    
    public void pointerReleased(int x, int y) { 
        super.pointerReleased(x, y);
    }  
    
    public void paint(Graphics g) {
        super.paint(g);
    }     
}
