/*
 * Shows FileInfo entries in a vertical RecyclerView through SelectVideoAdapter, drops entries with
 * duplicate names, and switches between the list and an empty layout. Checkbox changes from the
 * adapter are filtered (invalid entries are unchecked again), kept in selectBeanList and reported
 * to a SelectionListener along with callbackTag. onCreateView must set binding before
 * onActivityCreated wires the RecyclerView, and updateList also reads binding, so it may only be
 * called once the view exists. The scroll listener swaps the list background depending on whether
 * the last row is fully shown.
 */
package com.lordatia.audiototext.ui.videoselector

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.FragmentSelectVideoVpBinding
import com.obrodex.audiototext.runc.file.scan.FileInfo
import com.lordatia.audiototext.R
import com.lordatia.audiototext.ui.videoselector.adapter.SelectVideoAdapter
import com.lordatia.audiototext.ui.videoselector.listener.SelectionItem
import com.lordatia.audiototext.ui.videoselector.listener.SelectionListener

class SelectVideoVpFragment : Fragment(), SelectVideoAdapter.OnItemActionListener {
    private val adapter = SelectVideoAdapter()

    private lateinit var binding: FragmentSelectVideoVpBinding

    /**
     * Starts empty; newInstance sets a fresh list as well, so the !! uses in onCheckChanged
     * hold after recreation too.
     */
    private var selectBeanList: ArrayList<FileInfo>? = arrayListOf() /*存储选中的列表*/
    /**
     * -1 means no checked row; onCheckChanged only updates it while singleSelect is false.
     */
    private var lastCheckedPos = -1 /*存储上一次选中的位置*/

    /**
     * Nothing shown ever sets this to true, so onCheckChanged always runs its clearing branch.
     */
    private var singleSelect = false

    private var itemCount = 0//列表长度
    //列表可见的最后一个item索引
    private var lastVisiblePosition = 0
    private var layoutManager: LinearLayoutManager? = null

    private fun initRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )
        recyclerView.adapter = adapter

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                when (val layoutManager = recyclerView.layoutManager) {
                    is LinearLayoutManager -> {
                        this@SelectVideoVpFragment.layoutManager = layoutManager
                        // itemCount, lastVisiblePosition and layoutManager are refreshed only
                        // here, on each scroll event.
                        itemCount = layoutManager.itemCount
                        //可见的最后一个item索引
                        lastVisiblePosition =
                            layoutManager.findLastCompletelyVisibleItemPosition()
                        //最后一项完全可见时切换背景
                        if (lastVisiblePosition == (itemCount - 1)) {
                            binding.recyclerView.setBackgroundResource(R.drawable.video_bg_1)
                        } else {
                            binding.recyclerView.setBackgroundResource(R.drawable.video_bg)
                        }
                    }

                }
            }
        })
    }

    private var callback:
            SelectionListener? = null /*回调监听*/
    private var callbackTag:
            Int? = null/*回调tag*/

    //移除列表中的重复数据
    private
    /**
     * Keeps the first entry for each name and drops later ones, so [a, b, a] becomes [a, b]. Every
     * new entry is compared against all kept ones, and any exception during a comparison counts as
     * a duplicate, which drops the entry.
     */
    fun removeDuplicates(list: List<FileInfo>):
            List<FileInfo> {
        val arr = arrayListOf<FileInfo>()
        list.forEach { bean ->
            //list中有bean重复
            val isDuplicate = if (arr.isNotEmpty()) {
                arr.any { info ->
                    try {
                        info.name == bean.name
                    } catch (e: Exception) {
                        true
                    }
                }
            } else {
                false
            }
            if (!isDuplicate) {//如果arr中不存在bean，添加到arr
                arr.add(bean)
            }

        }
        return arr
    }

    /**
     * Because removeDuplicates always keeps the first element, uniqueList is empty exactly when
     * list is, so the empty check below gives the same result on either list.
     */
    fun updateList(list: List<FileInfo>, key: String?, type: String) {
        val uniqueList = removeDuplicates(list)
        //移除列表中的重复数据

        adapter.updateItems(uniqueList,key, 0)
        // 动态设置显示无数据提示信息
        if (list.isEmpty()) {
            binding.emptyLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyLayout.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    fun refreshAdapter() {
        try {
            // Any exception thrown by the notify is swallowed and the list is left as it was.
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so binding is already set; the listener is assigned here so
        // adapter clicks reach this fragment.
        initRecyclerView(binding.recyclerView)

        adapter.listener = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentSelectVideoVpBinding.inflate(inflater)
        return binding.root
    }

    override fun onPreviewClick(bean: FileInfo, position: Int) {
        val intent = Intent(activity, VideoPreviewActivity::class.java)
        intent.putExtra("key.data", bean.path)
        // Started through the host activity, so the result goes to that activity and not to this
        // fragment; when the fragment is detached, activity is null and nothing starts.
        activity?.startActivityForResult(intent, 10112)
    }

    override fun onCheckChanged(bean: FileInfo, position: Int, checked: Boolean) {
        //判断数据是否有效
        if (bean.size == 0L || bean.checksum <= 0) {
            //恢复列表选中状态
            adapter.updateCheckState(bean.name,position, false)
            return
        }
        // Example: checking row 2 and then row 5 unchecks row 2 using the name of the first stored
        // entry, sets lastCheckedPos to 5 and clears the list, so it ends up as [row 5's bean].
        if (!singleSelect) {
            //单选处理
            if (checked) {
                //当前选中,同时列表中已经有选中 lastCheckedPos ≥0
                if (lastCheckedPos != -1 && lastCheckedPos != position) {
                    //清除上次选中
                    println("lastCheckedPos: $lastCheckedPos")
                    val key=selectBeanList!![0].name
                    adapter.updateCheckState(key,lastCheckedPos, false)
                }
            }

            lastCheckedPos = if (checked) position else -1
            selectBeanList!!.clear()
        }
        if (checked) {
            // The duplicate test uses equals, the cap is 5 entries, and a rejected bean is
            // unchecked again with no callback.
            if (!selectBeanList!!.contains(bean) && selectBeanList!!.size < 5) {
                selectBeanList!!.add(bean)
            } else {
                //如果重复,或者超过5个 不允许添加
                adapter.updateCheckState(bean.name,position, false)
                return
            }
        } else {
            // Removes every stored entry whose name matches, not just the first one.
            val iterator = selectBeanList!!.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().name == bean.name) iterator.remove()
            }
        }
        //回调选中列表
        callback?.onSelect(selectBeanList!!, callbackTag!!, object : SelectionItem {})
    }

    companion object {
        fun
                newInstance(
            callback: SelectionListener,
            callbackTag: Int,
            maxCheckCount: Int //最大可选个数
        ): SelectVideoVpFragment {
            // Only this path sets the callback and tag that onCheckChanged reports through.
            val fragment = SelectVideoVpFragment()
            // Replaces the default list with a new empty one, so each new instance starts with no
            // selection.
            fragment.selectBeanList = arrayListOf()//初始化选中列表
            fragment.callback = callback
            fragment.callbackTag = callbackTag

            return fragment
        }
    }
}
