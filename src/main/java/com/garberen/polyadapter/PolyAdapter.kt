/*
 * Pairs an adapter with a provider that supplies an item count and items by position.
 */
package com.garberen.polyadapter

class PolyAdapter(val itemProvider: ItemProvider)

interface ItemProvider {
  val itemCount: Int
  fun getItem(position: Int): Any
}
