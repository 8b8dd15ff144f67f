/*
 * Empty class with no members or constructor arguments.
 */
package app.ui.model

class BenefitsPlaceholder
