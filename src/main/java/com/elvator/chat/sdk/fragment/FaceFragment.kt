/*
 * Builds one grid page of emojis in code, with no layout file. onCreateView reads the list from
 * the "faces" argument and hands it to a private adapter. The adapter makes fixed-height centred
 * TextViews and sends taps to StarChatUtil's OnFaceClickListener.
 */
package com.elvator.chat.sdk.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.http.result.EmoResult

/**
 * One page of the emoji panel: the emojis of the "faces" argument in a grid; a tap hands the
 * emoji to the chat's OnFaceClickListener.
 */
class FaceFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing argument or one of another type gives an empty list, so the page shows nothing
        // instead of failing.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val faces = (arguments?.getSerializable("faces") as? List<EmoResult.Emoji>) ?: emptyList()
        return RecyclerView(inflater.context).apply {
            // COLUMNS fixes how many emojis each row holds.
            layoutManager = GridLayoutManager(context, COLUMNS)
            adapter = FaceAdapter(faces)
        }
    }

    private class FaceAdapter(private val faces: List<EmoResult.Emoji>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Each row is 40 dp high, converted to pixels through the display density.
            val size = (parent.resources.displayMetrics.density * 40).toInt()
            val view = TextView(parent.context).apply {
                gravity = Gravity.CENTER
                textSize = 24f
                layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, size)
            }
            // An anonymous holder is enough, as the TextView itself is the only view read back.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val emoji = faces[position]
            (holder.itemView as TextView).text = emoji.emoji
            holder.itemView.setOnClickListener {
                // The listener is looked up at tap time; when none is set, the tap does nothing.
                StarChatUtil.getInstance().onFaceClickListener?.onFaceClick(emoji)
            }
        }

        override fun getItemCount(): Int = faces.size
    }

    companion object {
        /**
         * Eight emojis per grid row.
         */
        private const val COLUMNS = 8
    }
}
