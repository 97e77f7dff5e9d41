/*
 * Three financial statuses for a user: Hidden, Paid or Unpaid.
 */
package com.lanvovia.model

enum class UserFinancesStatus {
    Hidden,
    Paid,
    Unpaid
}
