package com.rennolix.efw.manager;

import javax.microedition.lcdui.Image;

final class ResponseHandler extends unnamed.ResourceLoader {

    private final ActionCommand owner;
	private final String[] labels;
	
	private final int index;
	private final unnamed.Dialog callback;
	
	private final int mode;
	
	ResponseHandler(ActionCommand owner, String[] labels, int index, unnamed.Dialog callback, int mode) {
	    this.owner = owner;
	    this.labels = labels;
	    this.index = index;
	    this.callback = callback;
	    this.mode = mode;
	}

	public final void onText(String text) {
	    
	    //if url is not accesible
	    if ((text == null || text.equals("")) && index + 1 < labels.length) {
	        ActionCommand.startLinkCheck(owner, labels, index + 1, callback, mode);
	        return;
	    }
	    
       if (mode == 13) {
           if (callback != null)
                   callback.setCaption(text);
           
           if (callback != null && (text == null || text.equals(""))) {
               callback.setCaption("An Error Occured. \n Please check your connection");
           }
       }
		
       if (mode == 14) {
            //found start point
           int startIndex = text == null ? -1 : text.indexOf("1.");
           
           if (startIndex == -1) {
               if (callback != null)
                   callback.setCaption("An Error Occured. \n Please check your connection");
               return;
           }
            String sub = text.substring(startIndex);
            sub = sub.substring(0,sub.length()-2);
            String[] ar = AppConfig.split(sub, "@");
            
            StringBuffer buf = new StringBuffer(ar[0]);
            
            for (int i=1;i<ar.length;i++) {
                buf.append(" \n ").append(ar[i]);
            }
            
            if (callback != null)
                callback.setCaption(buf.toString());
        }
	    

	}

	public final void onImage(Image image) {
	}

}
