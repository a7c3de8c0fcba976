/*
 * Stand-in for the Nashorn class that the JDK no longer has. The Query classes use only its name
 * for their logger.
 */
package jdk.nashorn.internal.runtime;

public final class Version {
}
