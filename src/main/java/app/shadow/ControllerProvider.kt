package app.shadow

interface ControllerProvider {

    fun getController(): ShadowController

}
