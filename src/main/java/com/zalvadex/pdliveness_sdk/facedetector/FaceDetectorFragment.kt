/*
 * A fragment that shows the no_internet layout and immediately launches CameraXLivePreviewActivity
 * for a result. It finishes its host activity either on back press or when the camera activity
 * returns RESULT_OK with request code 101.
 */
package com.zalvadex.pdliveness_sdk.facedetector

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.disposal.BaseFragment
import app.liveness.ThemePDL
import app.web.Dispatcher
import com.zalvadex.pdliveness_sdk.R
import liveness.face.SwitchFunction

class FaceDetectorFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.no_internet, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is tied to viewLifecycleOwner, so it is dropped when the view is destroyed.
        // Back press finishes the whole host activity rather than popping the fragment.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, Dispatcher(true, SwitchFunction(0, this)))
        val intent = Intent(requireContext(), CameraXLivePreviewActivity::class.java)
        intent.putExtra("theme", ThemePDL.WHITE)
        intent.putExtra("imageWidth", 1080)
        intent.putExtra("imageHeight", 1080)
        intent.putExtra("countDownTimeout", 20)
        // This runs every time the view is created, so a recreated view launches the camera
        // activity again.
        startActivityForResult(intent, 101)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, or any other request code, leaves the fragment on screen.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            requireActivity().finish()
        }
    }

}
