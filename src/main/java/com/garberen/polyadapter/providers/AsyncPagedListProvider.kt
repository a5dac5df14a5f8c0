/*
 * Serves items from a Paging PagedList to a PolyAdapter and returns paddingItem for entries not
 * yet loaded. updatePagedList moves a weak callback from the old list to the new one. From then
 * on, every change, insertion or removal the list reports triggers contentsChanged.
 */
package com.garberen.polyadapter.providers

import androidx.paging.PagedList
import com.garberen.polyadapter.ItemProvider
import com.garberen.polyadapter.PolyAdapter
import kotlin.DeprecationLevel.ERROR

fun PolyAdapter.updatePagedList(items: PagedList<Any>) {
  (itemProvider as? AsyncPagedListProvider)?.updateList(items)
      ?: throw UnsupportedOperationException("itemProvider was type ${itemProvider::class.java.simpleName} but expected ${AsyncPagedListProvider::class.java.simpleName}")
}

@Deprecated(
    message = "Class renamed to more closely describe its implementation",
    level = ERROR,
    replaceWith = ReplaceWith(
        expression = "AsyncPagedListProvider(paddingItem, contentsChanged)",
        imports = ["com.garberen.polyadapter.providers.AsyncPagedListProvider"]
    )
)
fun PolyPagedListProvider(
    paddingItem: Any = Unit,
    contentsChanged: (() -> Unit)? = null
) = AsyncPagedListProvider(paddingItem, contentsChanged)

class AsyncPagedListProvider(
    private val paddingItem: Any = Unit,
    private val contentsChanged: (() -> Unit)? = null
) : ItemProvider {
  private var items: PagedList<Any>? = null
  // Held in a field because addWeakCallback keeps it only weakly, so it stays subscribed while
  // this provider lives.
  private val callback = object : PagedList.Callback() {
    override fun onChanged(position: Int, count: Int) { contentsChanged?.invoke() }
    override fun onInserted(position: Int, count: Int) { contentsChanged?.invoke() }
    override fun onRemoved(position: Int, count: Int) { contentsChanged?.invoke() }
  }
  override val itemCount get() = items?.size ?: 0

  override fun getItem(position: Int): Any {
    // Throws if updateList has not run yet; itemCount is 0 until then.
    val list = items!!
    list.loadAround(position)
    // Null marks a slot that is not loaded yet: at position 40 with only items 0–29 loaded, this
    // returns paddingItem.
    return list[position] ?: paddingItem
  }

  fun updateList(items: PagedList<Any>) {
    // Unsubscribe from the old list first, so its late updates no longer fire contentsChanged.
    this.items?.removeWeakCallback(callback)
    this.items = items
    items.addWeakCallback(null, callback)
    contentsChanged?.invoke()
  }
}
