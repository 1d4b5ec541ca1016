/*
 * Subclasses only fix the layout id and the mode string passed to the activity. onCreateView reads
 * the "position" argument (0 when absent) to pick a category from
 * ApplicationClass.frame_active_catgories. It filters ApplicationClass.frameList to that category
 * and shows the result in a two-column grid. The adapter reports taps as indexes into the filtered
 * list, and the fragment turns them into activity extras. Both lists must be filled, and position
 * must lie within the categories, before this page is created.
 */
package com.selrirex.naturedual.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selrirex.naturedual.R
import com.selrirex.naturedual.activities.ViewpagerFramesAndGalleryActivity
import com.selrirex.naturedual.model.FramesModel
import com.selrirex.naturedual.utils.ApplicationClass

/**
 * One category page of the frames screens: a grid of that category's frames (frame_id equal to
 * the category id). A tap opens ViewpagerFramesAndGalleryActivity on the tapped frame.
 */
abstract class FrameItemsFragment(private val layoutId: Int, private val fragmentType: String) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(layoutId, container, false)
        val position = arguments?.getInt("position") ?: 0
        val category = ApplicationClass.frame_active_catgories[position]
        // frame_id refers to a category id. For example, a category with id 7 shows only frames
        // whose frame_id is 7, in frameList order.
        val frames = ApplicationClass.frameList.filter { it.frame_id == category.id }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        recyclerView.adapter = FramesAdapter(frames) { index ->
            val intent = Intent(requireContext(), ViewpagerFramesAndGalleryActivity::class.java)
            // The extras carry the frame's own id, the category page, the index in the filtered
            // list, the mode and the category name.
            intent.putExtra("selected_frame", frames[index].id)
            intent.putExtra("selected_fragment", position)
            intent.putExtra("selected_frame_position", index)
            intent.putExtra("selected_fragment_type", fragmentType)
            intent.putExtra("selected_fragment_name", category.frame_category)
            startActivity(intent)
        }
        return view
    }

    /**
     * Inner so that requireContext can be used for Glide. onPick gets the adapter position, which
     * is also an index into frames because the list is fixed.
     */
    private inner class FramesAdapter(val frames: List<FramesModel>, val onPick: (Int) -> Unit) :
        RecyclerView.Adapter<FramesAdapter.Holder>() {

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val image: ImageView = itemView.findViewById(R.id.imageView)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.single_frame_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // frame_link is passed to Glide as given and drawn into the cell's ImageView.
            Glide.with(requireContext()).load(frames[position].frame_link).into(holder.image)
            holder.itemView.setOnClickListener { onPick(position) }
        }

        override fun getItemCount(): Int = frames.size
    }
}
