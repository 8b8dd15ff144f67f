/*
 * A touchable toggle view whose checked state lives in checkLivedata, which starts false, and
 * whose background switches among default, checked and unchecked drawables. A touch-down flips the
 * state synchronously, while setChecked posts it. Because of this, the LiveData value can lag
 * behind the background until the main thread applies the post.
 */
package com.obrodex.audiototext.weight

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.lordatia.audiototext.R

class LbTouchView(context: Context, set: AttributeSet): View(context, set) {
    var checkLivedata: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = false
    }


    private var defaultBackgroundRes = R.drawable.ico_ly
    private var checkedBackgroundRes = R.drawable.ico_bf
    private var uncheckedBackgroundRes = R.drawable.ico_zt

    var noVipAction : (() -> Unit)? = null

    init {
        setBackgroundResource(defaultBackgroundRes)
    }
    /**
     * def useDefault = false 使用选中未选中样式
     */
    fun setChecked(check: Boolean, useDefault: Boolean = false) {
        checkLivedata.postValue(check)
        if (check) {
            setBackgroundResource(checkedBackgroundRes)
        } else {
            if (useDefault) setBackgroundResource(defaultBackgroundRes)
            else setBackgroundResource(uncheckedBackgroundRes)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if(event?.action == MotionEvent.ACTION_DOWN) {
            // The !! relies on the initial false value. A pending postValue may not be applied
            // yet, so a touch right after setChecked can read the old state.
            val check = checkLivedata.value!!
            if(!check) {
                setBackgroundResource(checkedBackgroundRes)
            } else {
                setBackgroundResource(uncheckedBackgroundRes)
            }
            checkLivedata.value = !check
        }
        return super.onTouchEvent(event)
    }
}
