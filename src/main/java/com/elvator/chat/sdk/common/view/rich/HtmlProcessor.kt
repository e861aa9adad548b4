package com.elvator.chat.sdk.common.view.rich

import org.jsoup.Jsoup
import org.jsoup.nodes.Element

object HtmlProcessor {
    // Helper function to process bold elements
    private fun processBoldElements(element: Element) {
        // First process children
        for (child in element.children()) {
            // Children are processed first so nested bold is converted bottom-up before the parent
            // is replaced.
            processBoldElements(child)
        }

        // Then check if current element needs bold wrapping
        val style = element.attr("style")
        // Matches bold declared in the style attribute or an existing <b> tag; other weights such
        // as 700 or bolder are not matched.
        if (Regex("""font-weight:\s*bold""").containsMatchIn(style) ||
            element.tagName() == "b"
        ) {

            // Remove bold from style but preserve other styles
            element.select("[style*=font-weight]").forEach { styledElement ->
                val currentStyle = styledElement.attr("style")
                // Only "font-weight: bold" with an optional trailing semicolon is removed; other
                // declarations stay, e.g. "color:red;font-weight:bold" becomes "color:red;".
                val newStyle = currentStyle
                    .replace(Regex("""font-weight:\s*bold;?"""), "")
                    .trim()
                styledElement.attr("style", newStyle)
            }

            // Replace current element with a <b> element unless it already is one
            if (element.tagName() != "b") {
                wrapWithBold(element)
            }
        }
    }

    fun handleHtml(html: String): String {
        try {
            val document = Jsoup.parse(html)

            // Find all elements that might need bold tags
            document.select("[style*=font-weight]").forEach { element ->
                val style = element.attr("style")

                // Elements whose font-weight is anything but bold are left untouched.
                if (Regex("""font-weight:\s*bold""").containsMatchIn(style)) {
                    // Replace with a <b> element that keeps the remaining attributes
                    wrapWithBold(element)
                }
            }

            // Without this, Jsoup adds line breaks and indentation that would show up as extra
            // whitespace in the rendered text.
            document.outputSettings().prettyPrint(false)  // Prevent extra formatting
            return document.body().html()
        } catch (e: Exception) {
            e.printStackTrace() // Print error for debugging
            // On any parse failure the input is returned unchanged, so callers always get a usable
            // string.
            return html // Return original HTML if parsing fails
        }
    }

    // Function to wrap element with <b> tag while preserving other styles
    private fun wrapWithBold(element: Element) {
        // An element that is already <b> needs no replacement.
        if (element.tagName() == "b") {
            return
        }
        // Create a wrapper <b> element
        val bElement = Element("b")

        // Copy all attributes except font-weight from style
        element.attributes().forEach { attr ->
            if (attr.key == "style") {
                val newStyle = attr.value
                    .replace(Regex("""font-weight:\s*bold;?"""), "")
                    .trim()
                // An empty style attribute is not copied, so a style that only held bold
                // disappears.
                if (newStyle.isNotEmpty()) {
                    bElement.attr("style", newStyle)
                }
            } else {
                bElement.attr(attr.key, attr.value)
            }
        }

        // Move all child nodes to the new <b> element
        element.childNodes().toList().forEach { child ->
            child.remove()
            // Nodes are detached first so each moves instead of existing under two parents.
            bElement.appendChild(child)
        }

        // Replace the original element with <b> wrapped version
        element.replaceWith(bElement)
    }

    /**
     * 嵌套加粗使用
     */
    fun handleNestedBold(html: String): String {
        try {
            val document = Jsoup.parse(html)
            // Only body content is processed and returned; head content is dropped.
            document.body().let { body ->
                processBoldElements(body)
            }
            document.outputSettings().prettyPrint(false)  // Prevent extra formatting
            return document.body().html()
        } catch (e: Exception) {
            e.printStackTrace() // Print error for debugging
            return html // Return original HTML if parsing fails
        }
    }
}
