/*
 * Keeps the item list in an AsyncListDiffer, and every row uses the same layout. Each bind sets
 * the item, a click-listener variable and a root click listener, then runs the bindings at once.
 */
package com.welsalia.base.arch.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import app.ui.click3.AdapterItemClickListener
import app.ui.click3.ItemClickListener
import app.ui.click3.ItemRootClickListener
import com.welsalia.base.BR
import com.welsalia.base.arch.list.ListHelper

/**
 * A list adapter whose items each inflate [getItemLayoutId] and are bound under
 * [bindingVariable]; a click on an item, or on a view its layout wires to onItemClickListener,
 * goes to the click listener.
 */
abstract class CommonAdapter<T>(
    private val bindingVariable: Int = BR._all,
    differCallback: DiffUtil.ItemCallback<T> = ListHelper.getSimpleItemCallback(),
    clickListener: AdapterItemClickListener<T>? = null,
) : BaseAdapter() {

    private val differ = AsyncListDiffer(this, differCallback)

    init {
        // The cast is unchecked and erased at runtime, so the shared listener still receives items
        // of type T.
        @Suppress("UNCHECKED_CAST")
        onItemClickListener = clickListener as AdapterItemClickListener<Any?>?
    }

    abstract fun getItemLayoutId(): Int

    /**
     * Hands in a copy, because AsyncListDiffer ignores a list identical to the one it holds; this
     * way, resubmitting a changed list still diffs.
     */
    fun submitList(list: List<T>?) = differ.submitList(list?.toList())

    val currentList: List<T> get() = differ.currentList

    override fun getItemCount() = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BaseViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), getItemLayoutId(), parent, false)
    )

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = differ.currentList[position]
        // BR._all stands for no item variable, and then the layout gets only the click listener.
        if (bindingVariable != BR._all) {
            holder.binding.setVariable(bindingVariable, item)
        }
        // A layout without onItemClickListener ignores this, since setVariable then returns false.
        holder.binding.setVariable(BR.onItemClickListener, ItemClickListener(this, holder, item))
        holder.itemView.setOnClickListener(ItemRootClickListener(this, holder, item))
        // Binds now instead of on the next frame, so a recycled row never shows its old item.
        holder.binding.executePendingBindings()
    }
}
