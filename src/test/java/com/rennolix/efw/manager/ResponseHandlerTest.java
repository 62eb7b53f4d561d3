package com.rennolix.efw.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.Dialog;

public class ResponseHandlerTest {

    /** The top list: from "1." on, one line per '@' entry, the closing CRLF dropped; an answer with no "1." is the error. */
    @Test
    public void topListIsCutFromTheFirstRankAndAnAnswerWithoutOneIsTheError() throws Exception {
        Dialog answer = new Dialog("answer", null);
        ResponseHandler handler = new ResponseHandler(new ActionCommand(null, "GETTOPSCORES", null),
                new String[] {"http://127.0.0.1:1/"}, 0, answer, 14);
        handler.onText("Top 10\r\n1. ANNA - 150@2. BOB - 90@\r\n");
        assertEquals("1. ANNA - 150 \n 2. BOB - 90", OnlineScoresTest.shown(answer));
        handler.onText("Service unavailable\r\n");
        assertEquals("An Error Occured. \n Please check your connection", OnlineScoresTest.shown(answer));
    }
}
