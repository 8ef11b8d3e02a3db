/*
 * Abstract base type with no members beyond implementing the Tagged marker interface.
 */
package app.base;

public abstract class BaseModel implements Tagged{

}
