/*
 * An HttpListener that overrides nothing, so every callback is a no-op.
 */
package lib.okhttp.simple;

public class SimpleCallback extends HttpListener {
}
