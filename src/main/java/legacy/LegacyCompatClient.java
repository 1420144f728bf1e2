/*
 * Deprecated subclass that adds nothing to I2.b_2; every member is inherited.
 */
package legacy;

@Deprecated
public class LegacyCompatClient extends I2.b_2 {
}
