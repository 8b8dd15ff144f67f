/*
 * Declares an abstract item adapter that adds nothing to AbstractItemAdapter.
 */
package com.fenvalix.adapter

abstract class TypedAdapter<T>: AbstractItemAdapter<T>(){

}
