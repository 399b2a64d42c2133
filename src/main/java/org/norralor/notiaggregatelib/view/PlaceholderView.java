/*
 * Empty package-private class with no members or behavior.
 */
package org.norralor.notiaggregatelib.view;

class PlaceholderView {
}
