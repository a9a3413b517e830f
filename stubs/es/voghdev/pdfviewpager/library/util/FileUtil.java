/*
 * Stand-in for FileUtil of PdfViewPager (es.voghdev.pdfviewpager.library.util), which no registry
 * here serves: the file name at the end of a URL, without its query.
 */
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {
    private FileUtil() {
    }

    public static String extractFileNameFromURL(String url) {
        if (url == null) return null;
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) path = path.substring(0, cut);
        cut = path.indexOf('#');
        if (cut >= 0) path = path.substring(0, cut);
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
