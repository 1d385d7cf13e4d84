// Stand-in for the Anko library (not served by any registry): only the members this app calls (imported by name only).
package org.jetbrains.anko

import android.widget.TextView

fun TextView.setTextColor(color: Int) { textColor = color }
