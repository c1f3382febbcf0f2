<?xml version="1.0" encoding="UTF-8"?>
<!-- Renames the service deployment of a deployment file: a copy in which the top-level
     SoftwareComponents of the service deployment class get the new name, which is put (XML-escaped)
     in place of the name token below before the stylesheet is applied. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8"/>
  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>
  <xsl:template match="/*/SoftwareComponent[@ClassIdentifier='ABC1234567890' or @ClassIdentifier='abc7fd619d0dc4a3:2c1e6b:f6cd2758ff:-7ffb']/@Name">
    <xsl:attribute name="Name">%SoftwareComponent.Name%</xsl:attribute>
  </xsl:template>
</xsl:stylesheet>
