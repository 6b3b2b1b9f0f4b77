/*
 * Stand-in for the uni-app runtime (no registry serves it): the parent container of a component,
 * here only a type for the component constructor.
 */
package io.dcloud.feature.uniapp.ui.component;

public abstract class AbsVContainer {
}
