/*
 * Checks that adapters built on each provider show the lists handed to them and report changes
 * through the provider's callback, counted in a shared field. The paged test runs background loads
 * by hand, so both the placeholder and the loaded state can be checked.
 */
package com.garberen.polyadapter.providers

import androidx.paging.PagedList
import androidx.paging.PositionalDataSource
import com.garberen.polyadapter.PolyAdapter
import org.junit.Assert.assertEquals
import org.junit.Test

class ProvidersTest {
  /**
   * JUnit 4 builds a new instance for each test, so this counter starts at zero in every test.
   */
  private var changes = 0

  @Test
  fun updateListShowsItems() {
    val adapter = PolyAdapter(AsyncListProvider { changes++ })
    adapter.updateList(listOf("a", "b"))
    assertEquals(2, adapter.itemProvider.itemCount)
    assertEquals("b", adapter.itemProvider.getItem(1))
    assertEquals(1, changes)
    @Suppress("DEPRECATION_ERROR") PolyAdapter(PolyListItemProvider()).updateList(listOf())
  }

  @Test(expected = UnsupportedOperationException::class)
  fun updateListNeedsAsyncListProvider() {
    PolyAdapter(AsyncPagedListProvider()).updateList(listOf())
  }

  @Test
  fun updatePagedListShowsLoadedPages() {
    val source = object : PositionalDataSource<Any>() {
      override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<Any>) =
          callback.onResult(listOf("a"), 0, 2)
      override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<Any>) =
          callback.onResult(listOf("b"))
    }
    val queued = mutableListOf<Runnable>()
    // Notifications run at once, but fetches wait in queued, so later pages load only when the
    // test runs them.
    val list = PagedList.Builder(source, 1).setNotifyExecutor { it.run() }.setFetchExecutor { queued += it }.build()
    val adapter = PolyAdapter(AsyncPagedListProvider("pad") { changes++ })
    adapter.updatePagedList(list)
    val provider = adapter.itemProvider
    assertEquals(2, provider.itemCount)
    assertEquals("a", provider.getItem(0))
    // An unloaded position reads as the value given to the provider's constructor.
    assertEquals("pad", provider.getItem(1))
    assertEquals(1, changes)
    queued.forEach { it.run() }
    assertEquals("b", provider.getItem(1))
    assertEquals(2, changes)
  }
}
