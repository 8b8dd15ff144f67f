package com.obrodex.audiototext.network.beans.local

/** A recognition scene (general, medical, ...): resource name of its title and its categories. */
data class AliSceneBean(val titleId: String, val list: List<AliLanguageCategoryBean>)
