/*
 * Performs blocking HTTP GET fetches of images and XML documents, and reads and writes bitmaps in
 * local files. Both network paths open through OpenHttpConnection. They turn any failure,
 * including a non-200 status, into IOException("No connection"), and release the stream and
 * connection in finally blocks. ClearImageRequests prunes image requests from the requests list
 * while holding that list's lock.
 */
package com.belvilia.myweather;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public class FetchAgent 
{
	private Hashtable<String,Bitmap> imgCache = new Hashtable<String,Bitmap>();
	
	private LinkedList<String>	keyNames = new LinkedList<String> ();
	
    ArrayList<FetchRequest> requests = new ArrayList<FetchRequest>();

    public void destroy(){}
    
    /** 
     * Load resource from a filepath location (filesystem, cache)
     * If there is a problem loading the bitmap (not streamable, exception, etc...), null is returned
     * 
     * @param filePath
     * @return
     */
    public Bitmap loadBitmap(File filePath)
    		throws IOException 
	{
    	// Any open or decode failure, including a missing file, is caught here and yields null.
    	// decodeStream also returns null for data that is not an image.
    	Bitmap bitmap = null;
		try {
		    InputStream is = new FileInputStream( filePath );
			BitmapFactory.Options bmfo = new BitmapFactory.Options();
		    bitmap = BitmapFactory.decodeStream(is, null, bmfo);
		    is.close();
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		}
		
		
		
		return bitmap;
	}
    
    
    
    public Bitmap loadBitmap(String rq)
    		throws IOException
    {
        // A null decode from getBitmap becomes an IOException. The copy's sides are each
        // multiplied by MyWxMobileApp.weatherLayerScaleDown, so 256x256 with a factor of 2 gives
        // 512x512. The original is then recycled to free its pixels.
        Bitmap radarBitmap = getBitmap(rq);
        if (radarBitmap == null)
            throw new IOException("Not a decodable image");
        // Resize it for prettyification
		Bitmap resizebmp = 
			Bitmap.createScaledBitmap(radarBitmap, 
					radarBitmap.getWidth() * MyWxMobileApp.weatherLayerScaleDown, 
					radarBitmap.getHeight() * MyWxMobileApp.weatherLayerScaleDown, true);
		
		
		radarBitmap.recycle();
		
		return resizebmp;
    }
    
	public boolean writeOutBitmapToFile(Bitmap bmp, File filePath)
	{
		boolean isSuccessful = false;
    	
		
		FileOutputStream outStream = null;
		try 
		{
			if(filePath.exists())
				filePath.delete();
			
			outStream = new FileOutputStream(filePath);
			
			// PNG is lossless, so the quality value is ignored. isSuccessful is set once compress
			// returns without throwing.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			isSuccessful = true;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			// Close failures are swallowed so they cannot alter the result already decided.
			try{ 
				outStream.close();
			}
			catch(Exception e){}
		}
		
		return isSuccessful;
	}
 
	public org.w3c.dom.Document getRadarXMLDoc(String source)  throws IOException {
		Document doc = getXMLDocument(source);
		
		return doc;
	}

	/**
	 * The loop advances i only when an item is kept, because remove(i) shifts the next item into
	 * slot i. For [IMG, IMG, XML], both IMG entries are removed at i=0 and then XML is kept.
	 */
	public void ClearImageRequests() {
       synchronized (requests) {
           /* clear all image requests from the queue */
           int i = 0;
           while (i < requests.size()) {
               if (requests.get(i).getResponseType() == FetchRequest.IMGRESPONSE) {
                   requests.remove(i);
               } else {
                   i++;
               }
           }
       }
	}

    // Opens a GET HttpURLConnection to the given url and returns it
    private HttpURLConnection OpenHttpConnection(String urlString) 
    		throws IOException
    {
        // Throws IOException when the URL does not yield an HTTP connection. Redirects are
        // followed and connect() runs here, so callers can read the response code directly.
        URL url = new URL(urlString);
        URLConnection conn = url.openConnection();
        if (!(conn instanceof HttpURLConnection))                     
            throw new IOException("Not an HTTP connection");
        
        HttpURLConnection httpConn = (HttpURLConnection) conn;
            httpConn.setAllowUserInteraction(false);
            httpConn.setInstanceFollowRedirects(true);
            httpConn.setRequestMethod("GET");

            httpConn.connect();

        return httpConn;
    }
    
    private Bitmap getBitmap(String source) 
    		throws IOException
    {
        Bitmap bitmap = null;

        HttpURLConnection httpConnection = null;
        InputStream in = null;

        // The non-200 exception is caught below and replaced, so callers get IOException("No
        // connection") without the status code.
        try {
            httpConnection = OpenHttpConnection(source);
            int response = httpConnection.getResponseCode();
            if (response != HttpURLConnection.HTTP_OK) {
                throw new Exception("error " + Integer.toString(response));
            }
            in = httpConnection.getInputStream();
            
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception ex) {
            throw new IOException("No connection");
        } finally {
			// The empty catches also absorb in or httpConnection still being null when opening
			// failed early.
			try{ in.close(); }catch(Exception e){}
        	try{ httpConnection.disconnect(); }catch(Exception e){}
        }
        
        return bitmap;        
    }
	
	private org.w3c.dom.Document getXMLDocument(String source) 
			throws IOException
	{
		Document doc = null;

		HttpURLConnection httpConnection = null;
		InputStream in = null;

		try {
		    httpConnection = OpenHttpConnection(source);
		    int response = httpConnection.getResponseCode();
		    if (response != HttpURLConnection.HTTP_OK) {
		        throw new Exception("error " + Integer.toString(response));
		    }
		    in = httpConnection.getInputStream();

			DocumentBuilderFactory dbf = 
				DocumentBuilderFactory.newInstance(); 
			// Coalescing merges CDATA sections into adjacent text nodes, so each element's text is
			// read as one node.
			dbf.setNamespaceAware(true);
			dbf.setCoalescing(true);
			// don't resolve external entities; some parsers don't support these features
			try {
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException pce) {}
		    DocumentBuilder db = dbf.newDocumentBuilder();
		    doc = db.parse(in);
		} catch (Exception ex) {
		    throw new IOException("No connection");
		} finally {
			try{ in.close(); }catch(Exception e){}
			try{ httpConnection.disconnect(); }catch(Exception e){};
		}
		
		return doc;
	}


	
}
