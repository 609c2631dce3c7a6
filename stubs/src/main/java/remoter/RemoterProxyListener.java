/*
 * Stand-in for remoter.RemoterProxyListener of the Remoter library (com.josesamuel:remoter), which
 * Maven Central does not serve: the listener a Remoter-generated proxy tells when its remote dies.
 */
package remoter;

public interface RemoterProxyListener {
    void onProxyDead();
}
