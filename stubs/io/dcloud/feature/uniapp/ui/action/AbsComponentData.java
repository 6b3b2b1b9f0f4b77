/*
 * Stand-in for the uni-app runtime (no registry serves it): the data a page creates a component
 * from, here only a type for the component constructor.
 */
package io.dcloud.feature.uniapp.ui.action;

public abstract class AbsComponentData {
}
