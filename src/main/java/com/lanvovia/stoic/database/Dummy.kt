/*
 * Holds one dummy row's id and prints it as a bracketed multi-line block.
 */
package com.lanvovia.stoic.database

data class Dummy(
  val id: String
) {
  override fun toString(): String = """
  |Dummy [
  |  id: $id
  |]
  """.trimMargin()
}
