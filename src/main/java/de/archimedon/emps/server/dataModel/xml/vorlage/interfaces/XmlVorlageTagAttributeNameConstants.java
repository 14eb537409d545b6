/*
 * An empty interface: implementing classes get no constants or methods from it.
 */
package de.archimedon.emps.server.dataModel.xml.vorlage.interfaces;

public interface XmlVorlageTagAttributeNameConstants {
}
