/*
 * Stand-in for DownloadFile of PdfViewPager (es.voghdev.pdfviewpager.library.remote), which no
 * registry here serves: downloads a file and reports progress, success (with the saved path) or
 * failure to its Listener.
 */
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {
    void download(String url, String destinationPath);

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
