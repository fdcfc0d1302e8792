/*
 * Lets an object expose the ShadowController of the shadow view it owns.
 */
package app.shadow

interface ControllerProvider {

    val controller: ShadowController

}
