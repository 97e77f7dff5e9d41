/*
 * Decides how a row of code fields reacts to edits and assembles the typed code. getActionsFor
 * compares a field's old and new text to pick which CodeFieldsAction steps to take. Pasted text is
 * split across the fields, isFieldsTextsReady checks that every field is full, and
 * getCodeFromTexts joins the fields into one code.
 */
package com.lanvovia.stoic_android.ui.activities.auth.login

object CodeFieldsCalculator {

    /**
     * Example: current "5", new "" at position 2 gives Fill, Previous. Current "5", new "57" at
     * the last position gives only Fill, since Next needs position < fieldsCount - 1.
     */
    fun getActionsFor(currentText: String, newText: String, position: Int, fieldsCount: Int): List<CodeFieldsAction> {
        // An equal-length replacement also counts as a removal, so it only refills the field.
        val isRemoved = newText.length <= currentText.length
        val actions = mutableListOf<CodeFieldsAction>()

        if (isRemoved) {
            if (newText.isNotEmpty()) {
                actions += CodeFieldsAction.Fill
                return actions
            } else {
                // Clearing an empty or multi-character field at position 0 returns an empty list.
                if (currentText.length == 1) {
                    actions += CodeFieldsAction.Fill
                }
                if (position > 0) {
                    actions += CodeFieldsAction.Previous
                    return actions
                }
            }
        } else {
            if (currentText.isEmpty()) {
                actions += CodeFieldsAction.Fill
                return actions
            } else {
                if (currentText.length == 1) {
                    actions += CodeFieldsAction.Fill
                }

                if (position < fieldsCount - 1) {
                    actions += CodeFieldsAction.Next
                }
            }
        }

        return actions
    }

    // Splits the pasted input into four fields of two characters each; the rest is ignored.
    fun getPastedStringsFromInput(input: String): List<String> {
        var pasteStrings: MutableList<String> = mutableListOf("", "", "", "")
        var fieldIndex = 0
        input.forEachIndexed { index, char ->
            if (index > pasteStrings.size * 2 - 1) return@forEachIndexed
            // Integer division sends characters 0–1 to field 0 and 2–3 to field 1, so "ABCDEFGHIJ"
            // gives AB, CD, EF, GH.
            pasteStrings[fieldIndex / 2] += char
            fieldIndex++
        }
        return pasteStrings.toList()
    }

    fun isFieldsTextsReady(texts: List<String>): Boolean {
        // An empty list is never ready; otherwise every text must be exactly two characters long.
        return if (texts.isEmpty()) false else texts.all { it.length == 2 }
    }

    /**
     * Joins the texts in list order; an empty list gives an empty string.
     */
    fun getCodeFromTexts(texts: List<String>): String {
        var code = ""
        texts.forEach {
            code += it
        }
        return code
    }
}
