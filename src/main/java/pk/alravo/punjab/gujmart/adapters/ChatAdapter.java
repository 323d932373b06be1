/*
 * An empty class with no fields or methods.
 */
package pk.alravo.punjab.gujmart.adapters;

public class ChatAdapter {}
