/*
 * Whether an executor currently runs a task or sits idle.
 */
package com.lanvovia.stoic.core.domain.api.model

enum class TaskState {
    Idle,
    Running
}
