/*
 * Shows text templates grouped into tabbed pages, with one tab and one LbTextMaterialVpFragment
 * for each category that TextMaterialRequest returns. onCreate inflates the binding, registers the
 * activity as its own lifecycle observer, then runs initData, initView and initRequest in that
 * order, so the progress dialog exists before the request shows it. The success handler fills the
 * tabs and the fragments list, and only afterwards does setupViewPager build the adapter and
 * dismiss the dialog. The error handler only dismisses the dialog.
 */
package com.obrodex.audiototext.ui.file.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.obrodex.audiototext.ui.pager.FragmentListAdapter
import com.obrodex.audiototext.binding.ActivityTextMaterialBinding
import com.obrodex.audiototext.runc.event.model.CodedEvent
import com.obrodex.audiototext.ext.view.dismissDialogSafely
import com.obrodex.audiototext.ext.view.showDialogSafely
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.network.api2.TextMaterialRequest
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity
import com.obrodex.audiototext.ui.file.fragment.LbTextMaterialVpFragment
import com.obrodex.audiototext.weight.progressbar.LbProgressDialogB
import com.lordatia.audiototext.R

class LbTextMaterialActivity : LbBaseActivity() {
    private lateinit var binding: ActivityTextMaterialBinding
    private var fragments: ArrayList<Fragment> = ArrayList()

    private lateinit var pagerAdapter: FragmentListAdapter<Fragment>
    /**
     * Must run after fragments holds its final list, because the adapter and the page limit both
     * read it here once. Setting offscreenPageLimit to the page count keeps every page alive, so
     * with 3 categories all 3 fragments stay created while swiping.
     */
    private fun setupViewPager(view: ViewPager) {
        pagerAdapter = FragmentListAdapter(supportFragmentManager, fragments)
        view.offscreenPageLimit = fragments.size
        view.adapter = pagerAdapter
        // These two listeners keep tabs and pages in step both ways: swiping moves the tab
        // indicator, and tapping a tab sets the pager's current item and posts an event.
        view.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.viewPager.currentItem = tab.position
                postSolneRoEvent(CodedEvent(100))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
        progressDialog.dismissDialogSafely()
    }

    private var progressDialog: LbProgressDialogB? = null

    fun goBack() {
        onBackPressed()
    }

    /**
     * Called through the lifecycle observer added in onCreate, after binding has been inflated, so
     * the back button view already exists.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListener() {
        // 返回
        binding.binding2.back.setOnClickListener {
            goBack()
        }
    }

    override fun initData() {}

    override fun initView() {
        progressDialog = LbProgressDialogB(this).apply {
            setProgressVisible(false)
            setContent(R.string.requesting)
        }

        binding.binding2.title.setText(R.string.text_material)
    }

    override fun initRequest() {
        super.initRequest()
        val textMaterialRequest = TextMaterialRequest()

        progressDialog.showDialogSafely()
        subscribeOnLifecycle(
            textMaterialRequest.loadTextMaterials().subscribe(
                {
                    //将每个Fragment以及对应的标题保存
                    var data = it.data
                    // A new list replaces the old one, and tabs and fragments are appended in the
                    // same loop, so tab index i always matches page index i.
                    fragments = ArrayList(data.size)
                    for (materialResult in data) {
                        //创建一个新的Tab
                        binding.tabLayout.addTab(
                            binding.tabLayout.newTab().setText(
                                materialResult.classify
                            )
                        )

                        //创建Fragment
                        val fragment = LbTextMaterialVpFragment()
                        fragments.add(fragment)
                        
                        // The materials are handed to the fragment before the pager attaches it.
                        fragment.showMaterials(materialResult.list)
                    }
                    setupViewPager(binding.viewPager)
                },
                {
                    progressDialog.dismissDialogSafely()
                }
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackEventView("文字转语音转写页面-文本模板")
        // Inflated before addObserver and the init calls, because all of them read binding.
        binding = ActivityTextMaterialBinding.inflate(layoutInflater);
        lifecycle.addObserver(this)
        setContentView(binding.root)
        initData()
        initView()
        initRequest()
    }

}
