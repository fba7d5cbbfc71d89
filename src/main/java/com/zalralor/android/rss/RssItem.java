/*
 * One item of an RSS feed: its title and its description.
 */
package com.zalralor.android.rss;

public class RssItem
{
    private final String title;
    private final String description;

    RssItem( String title, String description )
    {
        this.title = title;
        this.description = description;
    }

    public String getTitle()
    {
        return title;
    }

    public String getDescription()
    {
        return description;
    }
}
