/*
 * Loader callback for one URL of a list: an empty reply moves on to the next URL; otherwise the
 * reply is shown in a dialog, raw for action 13 or reformatted as a numbered list for action 14.
 */
package com.rennolix.efw.manager;

import javax.microedition.lcdui.Image;

final class ResponseHandler extends unnamed.ResourceLoader {

    private final ActionCommand owner;
	private final String[] urls;
	
	private final int index;
	private final unnamed.Dialog responseLabel;
	
	private final int actionCode;
	
	ResponseHandler(ActionCommand owner, String[] urls, int index, unnamed.Dialog responseLabel, int actionCode) {
	    this.owner = owner;
	    this.urls = urls;
	    this.index = index;
	    this.responseLabel = responseLabel;
	    this.actionCode = actionCode;
	}

	public final void onText(String text) {
	    
	    //if url is not accesible
	    if ((text == null || text.equals("")) && index + 1 < urls.length) {
	        ActionCommand.startLinkCheck(owner, urls, index + 1, responseLabel, actionCode);
	        return;
	    }
	    
       if (actionCode == 13) {
           if (responseLabel != null)
                   responseLabel.setCaption(text);
           
           if (responseLabel != null && (text == null || text.equals(""))) {
               responseLabel.setCaption("An Error Occured. \n Please check your connection");
           }
       }
		
       if (actionCode == 14) {
            //found start point
           int startIndex = text == null ? -1 : text.indexOf("1.");
           
           // A null reply or one without "1." shows the connection error and stops.
           if (startIndex == -1) {
               if (responseLabel != null)
                   responseLabel.setCaption("An Error Occured. \n Please check your connection");
               return;
           }
            String sub = text.substring(startIndex);
            sub = sub.substring(0,sub.length()-2);
            String[] ar = AppConfig.split(sub, "@");
            
            StringBuffer buf = new StringBuffer(ar[0]);
            
            for (int i=1;i<ar.length;i++) {
                buf.append(" \n ").append(ar[i]);
            }
            
            if (responseLabel != null)
                responseLabel.setCaption(buf.toString());
        }
	    

	}

	public final void onImage(Image image) {
	}

}
