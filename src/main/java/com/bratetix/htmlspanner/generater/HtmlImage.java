package com.bratetix.htmlspanner.generater;

/**
 * An image tag for the HTML spanner: type "res" takes src as a drawable id, "url" as an address.
 */
public class HtmlImage {
    public String type;
    public String width;
    public String height;
    public String src;

    @Override
    public String toString() {
        return "<img type=\"" + type + "\" width=\"" + width + "\" height=\"" + height + "\" src=\"" + src + "\"/>";
    }
}
