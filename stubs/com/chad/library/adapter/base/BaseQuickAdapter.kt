// Stand-in for BaseRecyclerViewAdapterHelper 2.x, which no registry here serves.
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

abstract class BaseQuickAdapter<T, K>(private val layoutResId: Int, private val data: List<T>) :
    RecyclerView.Adapter<BaseViewHolder>() {

    private var onItemClickListener: (BaseQuickAdapter<T, K>, View, Int) -> Unit = { _, _, _ -> }

    protected abstract fun convert(helper: BaseViewHolder, item: T)

    fun setOnItemClickListener(listener: (BaseQuickAdapter<T, K>, View, Int) -> Unit) {
        onItemClickListener = listener
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)).apply {
            // The position passed is layoutPosition alone, unlike the library, which subtracts its
            // header count here.
            itemView.setOnClickListener { onItemClickListener(this@BaseQuickAdapter, it, layoutPosition) }
        }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = convert(holder, data[position])
}

class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun setText(viewId: Int, value: CharSequence) = itemView.findViewById<TextView>(viewId).setText(value)

    fun setTextColor(viewId: Int, color: Int) = itemView.findViewById<TextView>(viewId).setTextColor(color)

    fun setVisible(viewId: Int, visible: Boolean) =
        itemView.findViewById<View>(viewId).setVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
}
