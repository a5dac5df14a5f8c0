/*
 * Holds a plain list that a PolyAdapter reads by position. The updateList extension replaces the
 * whole list, but only when the adapter's provider is of this type. Each replacement fires the
 * optional contentsChanged callback.
 */
package com.garberen.polyadapter.providers

import com.garberen.polyadapter.ItemProvider
import com.garberen.polyadapter.PolyAdapter
import kotlin.DeprecationLevel.ERROR

/**
 * If the adapter holds any other provider type, this throws UnsupportedOperationException naming
 * both classes.
 */
fun PolyAdapter.updateList(items: List<Any>) {
  (itemProvider as? AsyncListProvider)?.updateList(items)
      ?: throw UnsupportedOperationException("itemProvider was type ${itemProvider::class.java.simpleName} but expected ${AsyncListProvider::class.java.simpleName}")
}

@Deprecated(
    message = "Class renamed to more closely describe its implementation",
    level = ERROR,
    replaceWith = ReplaceWith(
        expression = "AsyncListProvider(contentsChanged)",
        imports = ["com.garberen.polyadapter.providers.AsyncListProvider"]
    )
)
fun PolyListItemProvider(
    paddingItem: Any = Unit,
    contentsChanged: (() -> Unit)? = null
) = AsyncListProvider(contentsChanged)

class AsyncListProvider(private val contentsChanged: (() -> Unit)? = null) : ItemProvider {
  private var items: List<Any> = emptyList()
  override val itemCount get() = items.size
  override fun getItem(position: Int) = items[position]

  fun updateList(items: List<Any>) {
    // The list is stored by reference, not copied, so any later changes to it show through
    // getItem.
    this.items = items
    contentsChanged?.invoke()
  }
}
