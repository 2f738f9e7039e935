/*
 * Runs one HTTP exchange on its own thread, chosen by the mode given to the constructor: 0 fetches
 * the top scores and passes the text to GameScreen.parseScores, 1 submits the player's name and
 * score, and 2 sends the stored trial start date to the DemoURL address and stores the reply as
 * the retry count. Connection and stream are static fields shared by every task, so closeStreams
 * can shut whichever connection is open. Failures never escape run: fetch failures reset
 * GameScreen's fetch flags, and the other modes only print or ignore them.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class NetworkTask extends Thread
   {
       int mode;
       /**
        * Static, so one slot is shared by all tasks; each mode sets it back to null after closing.
        */
       static HttpConnection hc;
       static InputStream is;
       Calendar calendar;

 
       public NetworkTask(int _mode)
       {    mode = _mode;   }
       
       public final void run()
       {
           final int MODE_FETCH = 0;
           final int MODE_SEND = 1;	
           
           switch (mode)
           {
               case MODE_FETCH:
                {
                   try{
                    // Asks for the top 10 entries; the host comes from the ScoreServer property or
                    // the default.
                    String url = MambosBeerQuest_M_128x160.scoreServer + "/wapsite/ShowScore.asp?game=TemplateNew&series=60"+"&top="+10;
                    hc = (HttpConnection)Connector.open(url);
                    is = hc.openInputStream();
                    // getLength gives -1 when the server sends no length, which sends the read
                    // down the byte-by-byte branch.
                    int len = (int) hc.getLength();
                    int resCode;

                    if ((resCode = hc.getResponseCode()) != HttpConnection.HTTP_OK)
                        throw new Exception("Cannot connect ... " + resCode);
                    String ret="";
                    if (len > 0)
                   {   ret = readBody(is, len);
                   }
                   else
                   {   int count;
                       // Each byte becomes one char, so multi-byte text is not decoded here.
                       while ((count = is.read()) != -1)
                       { ret= ret+(char)count; }
                   }
                  
                                     
                   if (ret != null)
                   {   GameScreen.parseScores(ret); }
                   }
                   catch (Exception e)
                   { GameScreen.fetching = false;
    					// Resets GameScreen's fetch state so the scores count as neither loaded
    					// nor being fetched.
    					GameScreen.fetchStarted  = false;

                     GameScreen.scoresLoaded = false; 
                    
                    }
                   finally
                   {   try
                       {    if (is != null)
                           {   is.close();
                               is = null;
                           }
                           if (hc != null)
                           {   hc.close();
                               hc = null;
                           }
                       }
                       catch( Exception e ){ }
                   }
                   break;
               }
               case MODE_SEND:
               {
                   	
                   try
                   {
                   	// The name is percent-encoded so spaces and symbols cannot break the query
                   	// string.
                   	String url = MambosBeerQuest_M_128x160.scoreServer + "/wapsite/SubmitScore.asp?game=TemplateNew&name=" + encodeParam(GameScreen.playerName) + "&score=" + GameScreen.playerScore + "&series=" + 60;
                   	hc = (HttpConnection) Connector.open(url);
                   	// Reading the response code makes the request go out; the body is never read.
                   	hc.getResponseCode();
							}
                   catch(Exception e)
                   {   // Anything can go wrong and we don't care, just keep quiet
                   }
                   finally
                   {   try
                       {   if (hc != null)
                           {   hc.close();
                               hc = null;
                           }
                       }
                       catch( Exception e ){ }
                   }
                
                   break; 
               }
			   case 2:
       			{
				
				System.out.println(" ==1111  ");
                   try
                   {
						calendar=Calendar.getInstance();
                   	// trialInfo must hold a millisecond count here; a null or non-numeric value
                   	// throws and the request is skipped.
                   	Date d= new Date (Long.parseLong(MambosBeerQuest_M_128x160.trialInfo));
						calendar.setTime(d);
                   	int day=calendar.get(Calendar.DATE);
                   	// Calendar months start at zero, so one is added to give the usual 1 to 12
                   	// month in the M/D/YYYY text.
                   	int month=calendar.get(Calendar.MONTH)+1;
                   	int year=calendar.get(Calendar.YEAR);
                    String date_time=""+(month)+"/"+(day)+"/"+(year);
                   	String url =MambosBeerQuest_M_128x160.canvas+"?startTime="+date_time;
						
                   	hc = (HttpConnection) Connector.open(url);
					is = hc.openInputStream();
                    System.out.println(" ==aaaaa  ");
                    String type = hc.getType();
                    int len = (int) hc.getLength();
                    int resCode = hc.getResponseCode();
                    System.out.println(" ==22222  ");

                    if (resCode != HttpConnection.HTTP_OK)
                        {System.out.println(" ==0000 2222 ");
                        throw new Exception("Cannot connect ... " + resCode);}
                    String ret="";
                    if (len > 0)
                   {   ret = readBody(is, len);
                       	MambosBeerQuest_M_128x160.trialInfo=ret;
                   }
                   else
                   {   int count;
                       while ((count = is.read()) != -1)
                       { ret= ret+(char)count; }
                       	MambosBeerQuest_M_128x160.trialInfo=ret;
                   }
                  System.out.println(" ==0000 11111 "+MambosBeerQuest_M_128x160.trialInfo);
                  // A reply that is not a plain integer throws here and is caught, leaving
                  // retryCount as it was, though trialInfo already holds the reply.
                  GameScreen.retryCount = Integer.parseInt(MambosBeerQuest_M_128x160.trialInfo);
					
                   }
                   catch (Exception e)
				   {System.out.println("Error in connection"+e);}
                   finally
                   {   try
                       {    if (is != null)
                           {   is.close();
                               is = null;
                           }
                           if (hc != null)
                           {   hc.close();
                               hc = null;
                           }
                       }
                       catch( Exception e ){ }
                   }
                   break;
               }

           }
       }
       
       /**
        * Closes the shared stream, then the connection; any exception is ignored.
        */
       static void closeStreams()
       {    try
           {   is.close(); is = null;
               hc.close(); hc = null;
           }
           catch(Exception e)
           {   /* Silence :-) */  }
       }

       // Reads up to len bytes of the response body in small chunks
       private static String readBody(InputStream in, int len) throws IOException
       {   StringBuffer sb = new StringBuffer();
           // Reads in 256-byte chunks and never asks for more than remains; for len 600 the reads
           // ask for 256, 256 and 88 bytes, and an early end of stream stops the loop with what
           // was read so far.
           byte[] chunk = new byte[256];
           int remaining = len;
           while (remaining > 0)
           {   int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
               if (n == -1)
                   break;
               for (int j = 0; j < n; j++)
                   sb.append((char) chunk[j]);
               remaining -= n;
           }
           return sb.toString();
       }

       // Percent-encodes a value for use as a URL query parameter
       private static String encodeParam(String value)
       {   if (value == null)
               return "null";
           byte[] bytes;
           // UTF-8 is tried first; if the platform lacks it, its default encoding is used.
           try
           {   bytes = value.getBytes("UTF-8"); }
           catch (Exception e)
           {   bytes = value.getBytes(); }
           String hex = "0123456789ABCDEF";
           StringBuffer out = new StringBuffer();
           for (int k = 0; k < bytes.length; k++)
           {   int ch = bytes[k] & 0xFF;
               // Only letters, digits and - _ . ~ pass unchanged; anything else becomes % plus the
               // high and low hex digits, so a space (0x20) gives %20.
               if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9')
                       || ch == '-' || ch == '_' || ch == '.' || ch == '~')
                   out.append((char) ch);
               else
                   out.append('%').append(hex.charAt(ch >> 4)).append(hex.charAt(ch & 0x0F));
           }
           return out.toString();
       }
       
   }
