<?xml version="1.0" encoding="UTF-8"?>
<!-- The names of the service deployments (SoftwareComponents of the service deployment class, by
     its current or its older class identifier) that a deployment file defines at its top level,
     each followed by '%'. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text" encoding="UTF-8"/>
  <xsl:template match="/">
    <xsl:for-each select="/*/SoftwareComponent[(@ClassIdentifier='ABC1234567890' or @ClassIdentifier='abc7fd619d0dc4a3:2c1e6b:f6cd2758ff:-7ffb') and @Name]">
      <xsl:value-of select="@Name"/>
      <xsl:text>%</xsl:text>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
