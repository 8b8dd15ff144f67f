/*
 * Shows cloud file records in a RecyclerView, followed by one extra footer row that acts as a
 * load-more indicator. Callers feed pages through addItems, drop rows with removeItem or
 * clearItems, and switch the footer with setLoadState; each of these calls notifyDataSetChanged,
 * so every row is rebound. Body rows show the name, size and update time of the first datainfo
 * entry, passing the name through Highlighter.highlight when a keyword is set. The download button
 * reports the record and its position to the CloudItemListener.
 */
package com.obrodex.audiototext.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.ItemFileCloudSaveBinding
import com.obrodex.audiototext.binding.ItemRecyclerLoadmoreBinding
import com.obrodex.audiototext.data.enums.LoadStates
import com.obrodex.audiototext.file.util.formatFileSize
import com.obrodex.audiototext.network.beans.cloud.CloudListDataBean
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.util.time.TimeUtils as AudioTimeFormatUtil
import com.obrodex.audiototext.weight.Highlighter
import java.text.ParseException
import java.text.SimpleDateFormat

class CloudFileAdapter(private val mContext: Context, private val itemListener: CloudItemListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read only while binding; setting it does not refresh the list, so it appears on rows bound
     * after the next notify.
     */
    private var searchKeyword: String? = null

    private val cloudItems: ArrayList<CloudListDataBean> = ArrayList()

    /**
     * The footer is visible only when this is 1; the starting value 2 keeps it hidden until
     * setLoadState changes it.
     */
    @LoadStates
    private var loadState = 2

    /**
     * Parses with the "yyyy-MM-dd HH:mm:ss" pattern and reformats through TimeUtils; a string that
     * does not match is returned unchanged.
     */
    private fun formatTime(time: String): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return try {
            AudioTimeFormatUtil.formatMonthDaySlashTime(sdf.parse(time).time)
        } catch (e: ParseException) {
            time
        }
    }

    fun setSearchKeyword(searchKeyword: String?) {
        this.searchKeyword = searchKeyword
    }

    fun addItems(cloudListDataBeans: List<CloudListDataBean>?) {
        // Null or empty input adds nothing but still notifies.
        if (!CollectionUtil.isEmpty(cloudListDataBeans)) {
            cloudItems.addAll(cloudListDataBeans!!)
        }
        notifyDataSetChanged()
    }

    fun removeItem(bean: CloudListDataBean) {
        cloudItems.remove(bean)
        notifyDataSetChanged()
    }

    /**
     * 当前加载状态
     */
    fun setLoadState(@LoadStates state: Int) {
        loadState = state
        notifyDataSetChanged()
    }

    fun clearItems() {
        cloudItems.clear()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): CloudListDataBean {
        // Valid only for body positions; the footer position equals cloudItems.size and has no
        // entry.
        return cloudItems[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val bindingLoad: ItemRecyclerLoadmoreBinding =
                ItemRecyclerLoadmoreBinding.inflate(LayoutInflater.from(mContext), parent, false)
            LoadMoreViewHolder(bindingLoad)
        } else {
            val binding: ItemFileCloudSaveBinding =
                ItemFileCloudSaveBinding.inflate(LayoutInflater.from(mContext), parent, false)
            CloudFileViewHolder(binding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is always the footer: with 3 records itemCount is 4, positions 0 to 2
        // are bodies and 3 is the footer.
        return if (position + 1 == itemCount) {
            // footer
            0
        } else {
            // body item
            1
        }
    }

    override fun getItemCount(): Int {
        // The extra 1 is the footer row, so an empty list still has one row.
        return cloudItems.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CloudFileViewHolder) {
            if (position >= cloudItems.size) {
                return
            }
            val cloudListDataBean = cloudItems[position]
            val cloudFileInfoBeans = cloudListDataBean.datainfo
            // Texts are cleared first because holders are recycled; a record with no usable first
            // datainfo entry then shows blank fields rather than a previous row's values.
            holder.binding.tvFileName.text = ""
            holder.binding.tvFileSize.text = ""
            holder.binding.tvCreateTime.text = ""
            if (!CollectionUtil.isEmpty(cloudFileInfoBeans)) {
                val cloudFileInfoBean = cloudFileInfoBeans[0]
                if (null != cloudFileInfoBean) {
                    if (!TextUtils.isEmpty(searchKeyword)) {
                        holder.binding.tvFileName.text = Highlighter.highlight(
                            Color.parseColor("#72AEFF"),
                            cloudFileInfoBean.filename, searchKeyword!!
                        )
                    } else {
                        holder.binding.tvFileName.text = cloudFileInfoBean.filename
                    }
                    holder.binding.tvFileSize.text = formatFileSize(cloudFileInfoBean.filesize)
                    holder.binding.tvCreateTime.text = formatTime(cloudListDataBean.updatetime)
                }
            }
            holder.binding.btnDownload.setOnClickListener {
                // The position is the one captured at bind time; the full rebind after each list
                // change keeps it current.
                itemListener?.onItemAction(cloudListDataBean, position)
            }
        } else if (holder is LoadMoreViewHolder) {
            if (loadState == 1) {
                holder.itemView.visibility = View.VISIBLE
            } else {
                holder.itemView.visibility = View.GONE
            }
        }
    }


    class LoadMoreViewHolder(binding: ItemRecyclerLoadmoreBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    class CloudFileViewHolder(val binding: ItemFileCloudSaveBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    interface CloudItemListener {
        fun onItemAction(cloudListDataBean: CloudListDataBean, position: Int)
    }

}
