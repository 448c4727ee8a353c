// Stand-in for Cronet's engine, the network stack that an app hands to Primes' network monitor.
package org.chromium.net;

/**
 * It declares none of Cronet's request methods.
 */
public abstract class CronetEngine {}
