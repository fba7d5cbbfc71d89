/*
 * Reads an RSS 2.0 feed over HTTP. getItems gives its items in feed order, or null when the feed
 * can't be fetched or read.
 */
package com.zalralor.android.rss;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RssReader
{
    private final String url;

    public RssReader( String url )
    {
        this.url = url;
    }

    public List<RssItem> getItems()
    {
        try
        {
            // The connection is opened outside the inner try so the finally block disconnects it
            // however the read ends; a malformed URL throws before that and lands in the outer
            // catch.
            HttpURLConnection connection = (HttpURLConnection) new URL( url ).openConnection();
            // Both timeouts are in milliseconds, so a server that takes longer than 30 seconds to
            // connect or to send data ends in an exception and a null result.
            connection.setConnectTimeout( 30000 );
            connection.setReadTimeout( 30000 );
            try
            {
                InputStream in = connection.getInputStream();
                // getElementsByTagName searches the whole document, so item elements are taken
                // wherever they sit, in document order.
                NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( in ).getElementsByTagName( "item" );
                List<RssItem> items = new ArrayList<RssItem>();
                for( int i = 0; i < nodes.getLength(); i++ )
                {
                    Element item = (Element) nodes.item( i );
                    items.add( new RssItem( childText( item, "title" ), childText( item, "description" ) ) );
                }
                return items;
            }
            finally
            {
                connection.disconnect();
            }
        }
        catch( Exception e )
        {
            // Any failure gives null rather than a partial list, including a network error, an
            // HTTP error status that makes getInputStream throw, or malformed XML. Callers must
            // tell null (failure) apart from an empty list (no items).
            return null;
        }
    }

    private static String childText( Element item, String tag )
    {
        NodeList nodes = item.getElementsByTagName( tag );
        // Only the first matching descendant counts. A missing element gives "" rather than null,
        // and the text is trimmed, so "  News \n" becomes "News".
        return nodes.getLength() == 0 ? "" : nodes.item( 0 ).getTextContent().trim();
    }
}
