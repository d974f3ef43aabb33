INSERT INTO EST_PED_ELTR_FORN_IT_ELIMINADO (CD_EMP, CD_FILIAL, CD_FORN, CD_INT, CD_PED_SOL, CD_PROD, MOTIVO, CD_ORD_MCP)
VALUES (:cdEmp, :cdFilial, :cdForn, :cdInt, :cdPedSol, :cdProd, :motivo, :cdOrdMcp)
