/*
 * Shows one page of a pager. The first argument is either an image, which Glide loads, or a text
 * label, and the layout's image and text views are toggled so that only one of them shows. The
 * arguments are read in onCreate, and the choice between image and label is made on each
 * onCreateView.
 */
package com.zalmetix.saas.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.zalmetix.saas.R

/**
 * A page of the test pagers (TestActivity2, MessageManageActivity) and of EditImageActivity's
 * image pager: imageOrLabel is an image address, shown full size, or else a label shown as text.
 * Use [TestFragment.newInstance] to create an instance.
 */
class TestFragment : Fragment() {
    /**
     * First argument; a null value shows as an empty label.
     */
    private var imageOrLabel: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            imageOrLabel = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_test, container, false)
        val imageView = view.findViewById<ImageView>(R.id.iv_image)
        val textView = view.findViewById<TextView>(R.id.tv_text)
        val value = imageOrLabel ?: ""
        // The prefix decides: values starting with http, with /, or with file: or content: load as
        // images. For example, "a/b" has none of these prefixes and shows as text.
        if (value.startsWith("http") || value.startsWith("/") || value.startsWith("file:") || value.startsWith("content:")) {
            textView?.visibility = View.GONE
            if (imageView != null) {
                // Glide.with(this) ties the load to this fragment's lifecycle.
                Glide.with(this).load(value).into(imageView)
            }
        } else {
            imageView?.visibility = View.GONE
            textView?.text = value
        }
        return view
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * @param imageOrLabel an image address or a label.
         * @param param2 not shown.
         */
        @JvmStatic
        fun newInstance(imageOrLabel: String?, param2: String?) =
            TestFragment().apply {
                // onCreate reads these back under the same keys; the arguments Bundle also
                // survives recreation.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, imageOrLabel)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
