/*
 * Lists text materials as expandable cards, each with a short and a full content view, and keeps
 * at most one card open. The open state lives in each bean's isExpand flag, so it survives view
 * recycling and updateExpandState reapplies it on every bind. Tapping a card toggles it, closes
 * any other open card and refreshes the whole list; the set button reports the bean and its
 * position to the optional listener.
 */
package com.obrodex.audiototext.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.ItemTextMaterialBinding
import com.obrodex.audiototext.network.beans.text.TextMaterialResult.DataBean.TextMaterialBean
import com.lordatia.audiototext.R

/**
 * 描述: 文本素材适配器
 */
class TextMaterialAdapter(
    private val listener: OnMaterialClickListener?
) : RecyclerView.Adapter<TextMaterialAdapter.TextMaterialViewHolder>() {

    /**
     * addAll stores the caller's bean references, so the isExpand flags changed here are visible
     * on the caller's objects as well.
     */
    private val items = mutableListOf<TextMaterialBean>()

    interface OnMaterialClickListener {
        fun onItemClick(bean: TextMaterialBean, position: Int)
    }

    class TextMaterialViewHolder(val mBinding: ItemTextMaterialBinding) : RecyclerView.ViewHolder(mBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextMaterialViewHolder {
        val binding = ItemTextMaterialBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TextMaterialViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TextMaterialViewHolder, position: Int) {
        if (position >= items.size) return
        
        // 注意：bean 必须在回调内获取或声明为 val，以确保 lambda 捕获的是当前位置的数据
        val bean = items[position]

        holder.mBinding.apply {
            tvTitle.text = bean.name
            tvContentSimple.text = bean.content
            tvContentDetail.text = bean.content

            holder.itemView.setOnClickListener {
                // 1. 切换当前面板状态
                bean.isExpand = !bean.isExpand

                // 2. 折叠其他所有已展开的项 (手风琴效果)
                // 遍历整个列表，如果找到另一个项是展开的，就把它关掉
                items.forEach {
                    // Other cards are matched by id, so a different bean that shares the tapped
                    // bean's id is left open.
                    if (bean.id != it.id && it.isExpand) {
                        it.isExpand = false
                    }
                }
                
                // 3. 通知列表刷新以应用上面的改动
                notifyDataSetChanged()

                // 4. 同步更新当前项的 UI 表现 (图标和可见性)
                updateExpandState(holder, bean)
            }

            btnSet.setOnClickListener {
                // The position is captured at bind time; the listener may be null, in which case
                // the tap is ignored.
                listener?.onItemClick(bean, position)
            }

            // 初始化或绑定时调用
            updateExpandState(holder, bean)
        }
    }

    private fun updateExpandState(holder: TextMaterialViewHolder, bean: TextMaterialBean) {
        holder.mBinding.apply {
            if (bean.isExpand) {
                btnExpand.setBackgroundResource(R.drawable.arrow_up)
                tvContentSimple.visibility = View.GONE
                tvContentDetail.visibility = View.VISIBLE
            } else {
                btnExpand.setBackgroundResource(R.drawable.arrow_down)
                tvContentSimple.visibility = View.VISIBLE
                tvContentDetail.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * A null list throws NullPointerException, and by then the current items have already been
     * cleared.
     */
    fun setItems(list: List<TextMaterialBean>?) {
        this.items.clear()
        this.items.addAll(list!!)
        this.notifyDataSetChanged()
    }

    /**
     * The id is just the position, so it does not follow a bean when the list is replaced or
     * reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * 强行折叠所有项
     */
    fun collapseAll() {
        // Clears every flag; the refresh below then rebinds all rows, and updateExpandState shows
        // the short content again.
        items.forEach { bean ->
            if (bean.isExpand) {
                bean.isExpand = false
            }
        }
        notifyDataSetChanged()
        // 注意：这里的 notify 会触发 onBindViewHolder
    }
}
