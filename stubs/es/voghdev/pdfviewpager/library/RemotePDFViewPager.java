/*
 * Stand-in for RemotePDFViewPager of PdfViewPager (es.voghdev.pdfviewpager.library), which no
 * registry here serves. Written from the project's calls: a ViewPager that, when made, downloads
 * the PDF at the URL into the app's cache folder (under the URL's file name) and reports to the
 * DownloadFile.Listener; the app then gives it a PDFPagerAdapter for the file.
 */
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.io.File;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.remote.DownloadFileUrlConnectionImpl;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class RemotePDFViewPager extends ViewPager implements DownloadFile.Listener {
    private final DownloadFile.Listener listener;

    public RemotePDFViewPager(Context context, String pdfUrl, DownloadFile.Listener listener) {
        super(context);
        this.listener = listener;
        String destination = new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(pdfUrl)).getAbsolutePath();
        new DownloadFileUrlConnectionImpl(this).download(pdfUrl, destination);
    }

    public RemotePDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.listener = null;
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        if (listener != null) listener.onSuccess(url, destinationPath);
    }

    @Override
    public void onFailure(Exception e) {
        if (listener != null) listener.onFailure(e);
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        if (listener != null) listener.onProgressUpdate(progress, total);
    }
}
