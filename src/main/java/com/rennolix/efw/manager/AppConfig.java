/*
 * Reads the application's JAD or manifest properties once through getAppProperty into
 * package-visible fields used by the purchase screens and the network code. Missing purchase texts
 * get English defaults, the phone number is decoded from a byte list, and score server URLs are
 * made to end in "/".
 */
package com.rennolix.efw.manager;

public class AppConfig {
	String mode;
	String buyPhone, buyMessage;
	boolean showDemoScreen;
	boolean moreGamesEnabled;
	String buyBuyGame; 
	String buyPlayDemo;
	String buyDesc;
	String buyPrice;
	String buySuccess;
	String buySuccess2;
	String buySuccess3;
	String buyFail;
	String buyOk;
	String buyContinue;
	String buyQuit;
	int buyTryCount;
	String producer;
	String extra, language, platform, userAgent, partner;
	String isOpera;
	String pParam, uParam;
	String appName;
	String[] scoreServers;
	
	public AppConfig(EMidlet parent) {
		appName=parent.getAppProperty("MIDlet-Name");
		mode = parent.getAppProperty("mode");
		pParam = parent.getAppProperty("p");
		uParam = parent.getAppProperty("u");
		platform = parent.getAppProperty("platform");
		userAgent = parent.getAppProperty("ua");
		extra = parent.getAppProperty("xxx");
		language = parent.getAppProperty("lang");
		isOpera = parent.getAppProperty("isopera");
		partner = parent.getAppProperty("partner");
		buyPhone = parent.getAppProperty("buy-phone");
		// When the property is absent, buyPhone stays null.
		if (buyPhone != null) {
			buyPhone = decryptPhone(buyPhone);
		}
		String servers = parent.getAppProperty("score-servers");
		if (servers != null && servers.trim().length() > 0) {
			scoreServers = split(servers.trim(), "|");
			for (int i = 0; i < scoreServers.length; i++) {
				scoreServers[i] = scoreServers[i].trim();
				if (!scoreServers[i].endsWith("/")) scoreServers[i] = scoreServers[i] + "/";
			}
		}
		buyMessage = parent
				.getAppProperty("buy-message");
		// Both flags are true unless the property is exactly "false"; a missing value, "no" or
		// "False" all leave them true.
		showDemoScreen = !"false".equals(parent.getAppProperty("buy-showdemoscreen"));
		moreGamesEnabled = !"false".equals(parent.getAppProperty("moregamesenabled"));
		buyBuyGame = parent.getAppProperty("buy-buygame");
		// Each default replaces only a missing property; an empty value is kept as it is.
		if (buyBuyGame == null) buyBuyGame = "Buy Game";
		buyPlayDemo = parent.getAppProperty("buy-playdemo");
		if (buyPlayDemo == null) buyPlayDemo = "Play Game";
		buyDesc = parent.getAppProperty("buy-desc");
		if (buyDesc == null) buyDesc = "Press continue for instant activation.";
		buyPrice = parent.getAppProperty("buy-price");
		if (buyPrice == null) buyPrice = " ";
		buySuccess= parent
				.getAppProperty("buy-success");
		if (buySuccess == null) buySuccess= "Congratulations!";
		buySuccess2= parent
				.getAppProperty("buy-success2");
		if (buySuccess2 == null) buySuccess2= "Full version is activated.";;
		buySuccess3 = parent
				.getAppProperty("buy-success3");
		if (buySuccess3 == null) buySuccess3 = "Have Fun!";
		buyFail = parent.getAppProperty("buy-fail");
		if (buyFail == null) buyFail = "Message delivery failed. Please try again later.";
		buyOk = parent.getAppProperty("buy-ok");
		if (buyOk == null) buyOk = "OK";
		buyContinue = parent.getAppProperty("buy-continue");
		if (buyContinue == null) buyContinue = "Continue";
		buyQuit = parent.getAppProperty("buy-quit");
		if (buyQuit == null) buyQuit = "Quit";
		String tryCount = parent
				.getAppProperty("buy-trycount");
		// A missing count means one try; a value that is not a decimal integer makes
		// Integer.parseInt throw NumberFormatException out of the constructor.
		if (tryCount == null) tryCount = "1";
		buyTryCount = Integer.parseInt(tryCount);
		// The lowercase "producer" wins, "Producer" is tried only when it is missing, and
		// "gamestudio" is used when both are missing.
		this.producer = parent.getAppProperty("producer");
		if (producer == null) {
			this.producer = parent.getAppProperty("Producer");
			if (producer == null) {
				producer = "gamestudio";	
			}
		}
	}
			
	// the value is a '|'-separated list of encrypted bytes
	private static String decryptPhone(String decAr){
			// Each token must parse as a signed byte (-128 to 127) or Byte.parseByte throws; the
			// bytes go through the stream cipher and become a String in the platform default
			// encoding.
			String[] ar = split(decAr, "|");
			byte[] phone = new byte[ar.length];
			for(int i=0;i<phone.length;i++){
				phone[i] = Byte.parseByte(ar[i]);
			}
			unnamed.StreamCipher c = new unnamed.StreamCipher("PLACEHOLDER_KEY".getBytes());
			byte[] data = c.process(phone);
			return new String(data);
		}
	
	// the score servers' base URLs of the JAD property score-servers ('|'-separated), else the given defaults
	String[] getScoreServers(String[] defaults) {
		return scoreServers != null ? scoreServers : defaults;
	}
	
	private AppConfig(){
		
	}
	
	/**
	 * Splits on a literal separator, keeping leading and inner empty tokens but not one after a
	 * trailing separator. Trace "a||b|": "a", then "" from the doubled bar, then "b", after which
	 * nothing remains and the loop stops. A string without the separator, even "", gives one token
	 * holding the whole string.
	 */
	public static String[] split(String original, String separator) {
        String[] result = new String[0];
        String workingStr = original;
        int index;       
        do{
            index=workingStr.indexOf(separator);           
            String token=workingStr;
            if(index>=0) {
                token= workingStr.substring(0,index);                              
            }
            String[] temp = new String[result.length+1];
            System.arraycopy(result,0,temp,0,result.length);
            temp[temp.length-1]=token;
            result=temp;            
            workingStr=workingStr.substring(index+separator.length(),workingStr.length());
        }while(workingStr.length()>0 && index>=0);
        return result;
    }
}
