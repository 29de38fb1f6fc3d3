package ru.pelberia.kick.module.controlpanel.data

/** A click on the action button named [name]. */
data class ControlPanelEvent(val name: String)
