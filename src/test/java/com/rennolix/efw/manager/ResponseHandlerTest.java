package com.rennolix.efw.manager;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

import unnamed.Dialog;

public class ResponseHandlerTest {

    private static final String ERROR = "An Error Occured. \n Please check your connection";

    /** The top list: from "1." on, one line per '@' entry, the closing CRLF dropped; an answer with no "1." or none at all is the error. */
    @Test
    public void topListIsCutFromTheFirstRankAndAnAnswerWithoutOneIsTheError() throws Exception {
        Dialog answer = new Dialog("answer", null);
        ResponseHandler handler = new ResponseHandler(new ActionCommand(null, "GETTOPSCORES", null),
                new String[] {"http://127.0.0.1:1/"}, 0, answer, 14);
        // The "Top 10\r\n" before "1." is dropped, each '@' becomes " \n ", and the trailing
        // "@\r\n" adds no empty line.
        handler.onText("Top 10\r\n1. ANNA - 150@2. BOB - 90@\r\n");
        assertEquals("1. ANNA - 150 \n 2. BOB - 90", OnlineScoresTest.shown(answer));
        // An answer with no "1." in it gives the error.
        handler.onText("Service unavailable\r\n");
        assertEquals(ERROR, OnlineScoresTest.shown(answer));
        // A null answer after a valid one also gives the error, not the earlier list.
        handler.onText("1. ANNA - 150@\r\n");
        handler.onText(null);
        assertEquals(ERROR, OnlineScoresTest.shown(answer));
    }

    /** A server that breaks off in the middle of its answer: the part read is not shown as the answer, the error is. */
    @Test
    public void anAnswerBrokenOffIsTheError() throws Exception {
        final ServerSocket server = new ServerSocket(0);
        new Thread() {
            public void run() {
                try {
                    Socket socket = server.accept();
                    socket.getInputStream().read(new byte[1024]);
                    OutputStream out = socket.getOutputStream();
                    // The chunk header promises 0x20 = 32 bytes, but only the 13 bytes of "Thank
                    // you, AN" follow before the socket closes.
                    out.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n20\r\nThank you, AN".getBytes("ISO-8859-1"));
                    out.flush();
                    socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        Dialog answer = new Dialog("answer", null);
        new ResponseHandler(new ActionCommand(null, "SUBMITSCORE", null),
                new String[] {"http://127.0.0.1:" + server.getLocalPort() + "/"}, 0, answer, 13)
                .loadText("http://127.0.0.1:" + server.getLocalPort() + "/submit_new.jsp");
        // shown gives "null" until a caption is set, so this waits up to 5 s for one.
        for (int i = 0; i < 50 && OnlineScoresTest.shown(answer).equals("null"); i++) {
            Thread.sleep(100);
        }
        assertEquals(ERROR, OnlineScoresTest.shown(answer));
        server.close();
    }
}
